/*
 * Holds one article row: its int id, its title and its HTML body. All are set once in the
 * constructor and read through getters. MainActivity lists the titles and passes the id on.
 */
package com.welvotor.ieltsvocabularies.model;

public class Article {
    private int id;
    private String title;
    private String content;

    public Article(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The article's body as HTML. */
    public String getContent() {
        return content;
    }
}
