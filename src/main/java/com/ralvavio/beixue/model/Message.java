package com.ralvavio.beixue.model;

import java.io.Serializable;

/**
 * One message of Messages.data. Serializable: BellActivity passes it to BellContentActivity.
 */
public class Message implements Serializable {
    /**
     * Ids are compared as strings.
     */
    public String id;
    /**
     * "1" = system message, otherwise a feedback reply.
     */
    public String type;
    public String name;
    public String addtime;
    public String content;
    /**
     * "1" = read.
     */
    public String isread;
    /**
     * Selected in BellActivity's edit mode; set by the app only.
     */
    public boolean isXuanzhong;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
