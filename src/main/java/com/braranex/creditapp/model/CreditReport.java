package com.braranex.creditapp.model;

/**
 * One credit report of an account, as the credit service hands it over and AppUtils keeps it (JSON
 * through Gson). reportTime reads "yyyy-MM-dd HH:mm:ss"; content is the report as HTML.
 */
public class CreditReport {

    private String name;
    private String reportTime;
    private String content;
    private AccountInfo cardInfo;
    private AccountInfo loanInfo;
    private PublicRecordInfo publicRecordInfo;
    private QueryInfo queryInfo;

    public String getName() {
        return name;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getContent() {
        return content;
    }

    public AccountInfo getCardInfo() {
        return cardInfo;
    }

    public AccountInfo getLoanInfo() {
        return loanInfo;
    }

    public PublicRecordInfo getPublicRecordInfo() {
        return publicRecordInfo;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * Credit cards or loans: how many, and how many times they were overdue.
     */
    public static class AccountInfo {
        private int count;
        private int overdueCount;

        public int getCount() {
            return count;
        }

        public int getOverdueCount() {
            return overdueCount;
        }
    }

    public static class PublicRecordInfo {
        private int taxArrears;
        private int civilJudgments;
        private int enforcements;
        private int adminPenalties;
        private int telecomArrears;

        public int getTaxArrears() {
            return taxArrears;
        }

        public int getCivilJudgments() {
            return civilJudgments;
        }

        public int getEnforcements() {
            return enforcements;
        }

        public int getAdminPenalties() {
            return adminPenalties;
        }

        public int getTelecomArrears() {
            return telecomArrears;
        }
    }

    public static class QueryInfo {
        private int orgQueryCount;
        private int selfQueryCount;

        public int getOrgQueryCount() {
            return orgQueryCount;
        }

        public int getSelfQueryCount() {
            return selfQueryCount;
        }
    }
}
