package com.alreto.android.ict4aps.vos;

import java.io.Serializable;

/**
 * One comment of a blog entry. Serializable because it travels in intents, alone and inside
 * BlogEntity.
 */
public class CommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a reply without a company id reads as null.
     */
    private Long companyId;
    private String userName;
    private String body;
    private long modifiedDate;

    public Long getCompanyId() {
        return companyId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBody() {
        return body;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }
}
