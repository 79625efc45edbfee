package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;
