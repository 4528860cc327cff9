/*
 * Holds the messages of one comment thread and that thread's id, exposed only through getters.
 */
package com.alreto.android.ict4aps.vos;

import java.util.List;

/**
 * Comment thread of one blog entry.
 */
public class BlogCommentsEntity {

    private List<CommentEntity> messages;
    private long threadId;

    public List<CommentEntity> getMessages() {
        return messages;
    }

    public long getThreadId() {
        return threadId;
    }
}
