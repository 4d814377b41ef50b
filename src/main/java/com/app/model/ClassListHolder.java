package com.app.model;

public class ClassListHolder {
    public Class[] clzz = new Class[]{
            com.solrizo.ServiceRegistry.class,
            com.welnofen.ServiceRegistry.class,
            com.welnofen.ComponentRegistry.class,
    };
}
