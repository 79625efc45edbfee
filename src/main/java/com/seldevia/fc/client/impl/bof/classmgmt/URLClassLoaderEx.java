package com.seldevia.fc.client.impl.bof.classmgmt;

import com.seldevia.fc.client.impl.bof.cache.ClassCacheManager;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader of a module's cached jars. Each class it loads from them tells the class cache
 * that the jars are in use, so the cache keeps them.
 */
public class URLClassLoaderEx extends URLClassLoader
{
    public URLClassLoaderEx(URL[] urls, ClassLoader parent)
    {
        super(urls, parent);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException
    {
        Class<?> found = super.findClass(name);
        ClassCacheManager.getInstance().classLoaderAccessed(this);
        return found;
    }
}
