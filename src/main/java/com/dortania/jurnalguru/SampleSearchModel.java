/*
 * Pairs an id with a display title so the entry can be used as a Searchable item in the search
 * dialog library, with the id carried alongside.
 */
package com.dortania.jurnalguru;

import ir.mirrajabi.searchdialog.core.Searchable;

public class SampleSearchModel implements Searchable {

    private String mTitle;
    private String midnya;

    /**
     * Takes the id first and the title second, the reverse of the field order.
     */
    public SampleSearchModel(String midnya,String mTitle){
        this.mTitle = mTitle;
        this.midnya = midnya;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Both setters return this so updates can be chained.
     */
    public SampleSearchModel setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getId() {
        return midnya;
    }

    public SampleSearchModel setId(String midnya) {
        this.midnya = midnya;
        return this;
    }

}
