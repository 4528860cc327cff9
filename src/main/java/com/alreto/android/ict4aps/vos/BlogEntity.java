/*
 * Holds one blog entry and moves it between a database row and object form. toContentValues
 * flattens the fields into blog_-prefixed columns for writes, and parseFromCursor rebuilds an
 * entity from the cursor row at a chosen position. Both methods name the same columns as string
 * literals, so a column rename has to be made in both places. Booleans are stored as integers
 * through Utils.Converter and read back with its inverse. The comment list and threadId live only
 * in memory, since neither method writes or reads them.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;
import android.database.Cursor;

import com.alreto.android.ict4aps.db.columns.BlogColumns;
import com.alreto.android.ict4aps.utils.CursorUtils;
import com.alreto.android.ict4aps.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * The fields have package access, so other classes in this package can read and set them without
 * going through the accessors below.
 */
public class BlogEntity extends BaseEntity implements Serializable, BlogColumns {

    boolean allowPingbacks;
    boolean allowTrackbacks;
    int companyId;
    String content;
    long createDate;
    String description;
    long displayDate;
    long entryId;
    int groupId;
    /**
     * Must be non-null before addMessage is called. Nothing in this class creates the list.
     */
    public List<CommentEntity> messages;
    long modifiedDate;
    boolean smallImage;
    int smallImageId;
    String smallImageURL;
    int status;
    int statusByUserId;
    String statusByUserName;
    long statusDate;
    /**
     * Never persisted: toContentValues skips it and parseFromCursor leaves it at 0, so it has to
     * be set again after each load from the database.
     */
    public long threadId;
    String title;
    String trackbacks;
    String urlTitle;
    long userId;
    String userName;
    String uuid;

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("blog_entry_id", entryId);
        // Each boolean goes through booleanToInteger here, and parseFromCursor reverses it with
        // integerToBoolean, so the two conversions must stay paired.
        cv.put("blog_allow_pingbacks", Utils.Converter.booleanToInteger(allowPingbacks));
        cv.put("blog_allow_trackbacks", Utils.Converter.booleanToInteger(allowTrackbacks));
        cv.put("blog_company_id", companyId);
        // Content is passed through Utils.Text.fixBlogContent before it is stored. The database
        // therefore holds the processed text, and parseFromCursor returns that processed form
        // rather than the value originally assigned.
        cv.put("blog_content", Utils.Text.fixBlogContent(content));
        cv.put("blog_create_date", createDate);
        cv.put("blog_description", description);
        cv.put("blog_display_date", displayDate);
        cv.put("blog_group_id", groupId);
        cv.put("blog_modified_date", modifiedDate);
        cv.put("blog_small_image", Utils.Converter.booleanToInteger(smallImage));
        cv.put("blog_small_image_id", smallImageId);
        cv.put("blog_small_image_url", smallImageURL);
        cv.put("blog_status", status);
        cv.put("blog_status_by_user_id", statusByUserId);
        cv.put("blog_status_by_user_name", statusByUserName);
        cv.put("blog_status_date", statusDate);
        cv.put("blog_title", title);
        cv.put("blog_trackbacks", trackbacks);
        cv.put("blog_url_title", urlTitle);
        cv.put("blog_user_id", userId);
        cv.put("blog_user_name", userName);
        cv.put("blog_uuid", uuid);
        return cv;
    }

    /**
     * Shorthand for row 0, so it also moves the caller's cursor to its first row.
     */
    public static BlogEntity parseFromCursor(Cursor cursor) {
        return parseFromCursor(cursor, 0);
    }

    /**
     * Moves the cursor to index, which changes the caller's cursor position. It then copies each
     * column through CursorUtils with a fallback of 0, 0L or an empty string. If the move fails,
     * for example index 5 on a 3-row cursor or any index on an empty cursor, the fresh entity is
     * returned untouched: numbers 0, booleans false and strings null rather than empty. messages
     * and threadId stay unset in every case.
     */
    public static BlogEntity parseFromCursor(Cursor cursor, int index) {
        BlogEntity result = new BlogEntity();
        if (cursor.moveToPosition(index)) {
            result.allowPingbacks = Utils.Converter.integerToBoolean(CursorUtils.getInt(cursor,
                    "blog_allow_pingbacks", 0));
            result.allowTrackbacks = Utils.Converter.integerToBoolean(CursorUtils.getInt(cursor,
                    "blog_allow_trackbacks", 0));
            result.companyId = CursorUtils.getInt(cursor, "blog_company_id", 0);
            result.content = CursorUtils.getString(cursor, "blog_content", "");
            result.createDate = CursorUtils.getLong(cursor, "blog_create_date", 0L);
            result.description = CursorUtils.getString(cursor, "blog_description", "");
            result.displayDate = CursorUtils.getLong(cursor, "blog_display_date", 0L);
            result.entryId = CursorUtils.getLong(cursor, "blog_entry_id", 0L);
            result.groupId = CursorUtils.getInt(cursor, "blog_group_id", 0);
            result.modifiedDate = CursorUtils.getLong(cursor, "blog_modified_date", 0L);
            result.smallImage = Utils.Converter.integerToBoolean(CursorUtils.getInt(cursor,
                    "blog_small_image", 0));
            result.smallImageId = CursorUtils.getInt(cursor, "blog_small_image_id", 0);
            result.smallImageURL = CursorUtils.getString(cursor, "blog_small_image_url", "");
            result.status = CursorUtils.getInt(cursor, "blog_status", 0);
            result.statusByUserId = CursorUtils.getInt(cursor, "blog_status_by_user_id", 0);
            result.statusByUserName = CursorUtils.getString(cursor, "blog_status_by_user_name", "");
            result.statusDate = CursorUtils.getLong(cursor, "blog_status_date", 0L);
            result.title = CursorUtils.getString(cursor, "blog_title", "");
            result.trackbacks = CursorUtils.getString(cursor, "blog_trackbacks", "");
            result.urlTitle = CursorUtils.getString(cursor, "blog_url_title", "");
            result.userId = CursorUtils.getLong(cursor, "blog_user_id", 0L);
            result.userName = CursorUtils.getString(cursor, "blog_user_name", "");
            result.uuid = CursorUtils.getString(cursor, "blog_uuid", "");
        }
        return result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    public void setSmallImageURL(String smallImageURL) {
        this.smallImageURL = smallImageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackbacks() {
        return trackbacks;
    }

    public void setTrackbacks(String trackbacks) {
        this.trackbacks = trackbacks;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<CommentEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<CommentEntity> messages) {
        this.messages = messages;
    }

    /**
     * Appends to whatever list setMessages installed, so the caller's own list is changed in
     * place.
     */
    public void addMessage(CommentEntity message) {
        messages.add(message);
    }

    public boolean isAllowPingbacks() {
        return allowPingbacks;
    }

    public void setAllowPingbacks(boolean allowPingbacks) {
        this.allowPingbacks = allowPingbacks;
    }

    public boolean isAllowTrackbacks() {
        return allowTrackbacks;
    }

    public void setAllowTrackbacks(boolean allowTrackbacks) {
        this.allowTrackbacks = allowTrackbacks;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * The int parameter is widened into the long field, so this setter can only store values from
     * -2,147,483,648 to 2,147,483,647. parseFromCursor fills the field directly as a long without
     * that limit.
     */
    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public long getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(int displayDate) {
        this.displayDate = displayDate;
    }

    public long getEntryId() {
        return entryId;
    }

    /**
     * Same int-parameter limit as setCreateDate, although entryId is read from the cursor and
     * written to the row as a long.
     */
    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(int modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public boolean isSmallImage() {
        return smallImage;
    }

    public void setSmallImage(boolean smallImage) {
        this.smallImage = smallImage;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusByUserId() {
        return statusByUserId;
    }

    public void setStatusByUserId(int statusByUserId) {
        this.statusByUserId = statusByUserId;
    }

    public String getStatusByUserName() {
        return statusByUserName;
    }

    public void setStatusByUserName(String statusByUserName) {
        this.statusByUserName = statusByUserName;
    }

    public long getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(int statusDate) {
        this.statusDate = statusDate;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Same int-parameter limit as setCreateDate, although userId is read from the cursor as a
     * long.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
