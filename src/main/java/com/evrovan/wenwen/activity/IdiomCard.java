/*
 * Holds one card's idiom text, fixed at construction, and a selected flag that the card pager
 * adapter reads when styling the card's page.
 */
package com.evrovan.wenwen.activity;

class IdiomCard {

    private String text;
    boolean selected;
    final ActivityPlayIdom1 activity;

    public IdiomCard(ActivityPlayIdom1 activityPlayIdom, String text) {
        this.activity = activityPlayIdom;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setSelected(boolean s) {
        this.selected = s;
    }
}
