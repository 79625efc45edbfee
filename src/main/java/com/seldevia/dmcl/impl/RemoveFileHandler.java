package com.seldevia.dmcl.impl;

/**
 * {@code removefile,<session>,<object>[,<page>]}: removes a content page (default 0); later pages move
 * down. Content changes are stored by save (or checkin).
 */
public class RemoveFileHandler extends RemoveContentHandler
{
}
