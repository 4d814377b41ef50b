package com.app.model;

public class ClassListHolder {
    public Class[] clzz = new Class[]{
            com.welnofen.ServiceRegistry.class,
            com.welnofen.ComponentRegistry.class,
    };
}
