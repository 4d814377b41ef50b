package com.xiaomi.onetrack.util;

import java.util.UUID;

/** One session per process: its id goes into every event. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
