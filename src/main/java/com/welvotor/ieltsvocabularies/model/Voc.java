package com.welvotor.ieltsvocabularies.model;

import java.io.Serializable;

/** Serializable, so that the pager's words stay in its fragments' arguments. */
public class Voc implements Serializable {
    private long id;
    private String en;
    private String mean;
    private int is_pro;

    public Voc(long id, String en, String mean, int is_pro) {
        this.id = id;
        this.en = en;
        this.mean = mean;
        this.is_pro = is_pro;
    }

    public long getId() {
        return id;
    }

    public String getEn() {
        return en;
    }

    /** The meaning as HTML. */
    public String getMean() {
        return mean;
    }

    /** 1 when only the pro version shows the meaning. */
    public int getIs_pro() {
        return is_pro;
    }
}
