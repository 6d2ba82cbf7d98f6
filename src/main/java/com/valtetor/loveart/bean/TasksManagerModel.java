package com.valtetor.loveart.bean;

import android.content.ContentValues;

/**
 * One finished download, a row of the "tasksmanger" table: id, name ("vid,title"), url and the
 * local path.
 */
public class TasksManagerModel {
    private int id;
    private String name;
    private String url;
    private String path;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The row as the table's four columns, for SQLiteDatabase.insert.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("name", name);
        cv.put("url", url);
        cv.put("path", path);
        return cv;
    }
}
