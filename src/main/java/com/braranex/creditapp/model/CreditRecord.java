/*
 * Credit record response: title, subtitle, remark and status text plus seven string arrays listing
 * cards, loans, overdue cards, overdue loans, queries, records and public records. Each array
 * setter keeps the caller's array, and each getter returns that same array, so changes made
 * through either side are shared.
 */
package com.braranex.creditapp.model;

public class CreditRecord extends BaseResponse {

    private String title;
    private String subtitle;
    private String remark;
    private String status;
    /**
     * All seven arrays start as null until their setters run, so readers must check before using
     * length or indexing.
     */
    private String[] cards;
    private String[] loans;
    private String[] overdueCards;
    private String[] overdueLoans;
    private String[] queries;
    private String[] records;
    private String[] publicRecords;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCards(String[] cards) {
        this.cards = cards;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLoans(String[] loans) {
        this.loans = loans;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOverdueCards(String[] overdueCards) {
        this.overdueCards = overdueCards;
    }

    public String[] getCards() {
        return cards;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOverdueLoans(String[] overdueLoans) {
        this.overdueLoans = overdueLoans;
    }

    public String[] getLoans() {
        return loans;
    }

    public void setQueries(String[] queries) {
        this.queries = queries;
    }

    public String[] getOverdueCards() {
        return overdueCards;
    }

    public void setRecords(String[] records) {
        this.records = records;
    }

    public String[] getOverdueLoans() {
        return overdueLoans;
    }

    public void setPublicRecords(String[] publicRecords) {
        this.publicRecords = publicRecords;
    }

    public String[] getQueries() {
        return queries;
    }

    public String[] getRecords() {
        return records;
    }

    public String[] getPublicRecords() {
        return publicRecords;
    }
}
