/*
 * Holds a fixed array of four registry classes from three packages in clzz.
 */
package com.app.model;

public class ClassListHolder {
    public Class[] clzz = new Class[]{
            com.solrizo.ServiceRegistry.class,
            com.app.registry.ServiceRegistry.class,
            com.welnofen.ServiceRegistry.class,
            com.welnofen.ComponentRegistry.class,
    };
}
