package com.app.model;

public class ClassListHolder {
    public Class[] clzz = new Class[]{
            com.solrizo.ServiceRegistry.class,
    };
}
