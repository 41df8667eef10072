/*
 * Holds the server reply for one demonstration application: a message, an error code, and a datas
 * wrapper around a single demoMap record. The record is a flat set of eighteen strings covering
 * ids, people, times, equipment and serial numbers. No value is parsed or validated, so numbers
 * and times stay text and callers convert them as needed.
 */
package com.alnelio.bean;

public class DisplayApplyBean {

    /**
     * Null until set; check it before calling getDemoMap.
     */
    private DatasBean datas;
    /**
     * An int, so an absent code reads as 0.
     */
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Wrapper whose only field holds the demo record.
     */
    public static class DatasBean {
        private DemoMapBean demoMap;

        public DemoMapBean getDemoMap() {
            return demoMap;
        }

        public void setDemoMap(DemoMapBean demoMap) {
            this.demoMap = demoMap;
        }

        /**
         * Every field starts null, so getters return null for anything the reply omitted.
         */
        public static class DemoMapBean {
            /**
             * The upper-case name gives the accessors getID and setID rather than getId, so the
             * bean property is named ID.
             */
            private String ID;
            private String accountId;
            private String address;
            private String aircraftEquippedWith;
            private String busEquippedWith;
            /**
             * Stored as strings, so leading zeros or letters in serial numbers stay intact.
             */
            private String busSerialNumber;
            /**
             * Both creationTime and demoTime are the raw text received, and their format is not
             * checked here.
             */
            private String creationTime;
            private String demoTime;
            private String equippedWith;
            private String flyName;
            private String flySerialNumber;
            private String industry;
            private String name;
            private String note;
            private String otherEquippedWith;
            private String salesmanId;
            /**
             * State is text here, while DisplayBean keeps a display state as an int, so moving
             * between them needs a parse.
             */
            private String state;
            /**
             * Kept as text, so any count in it must be parsed before arithmetic.
             */
            private String watchingPeople;

            /**
             * Each accessor below is a plain get or set with no conversion.
             */
            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getSalesmanId() {
                return salesmanId;
            }

            public void setSalesmanId(String salesmanId) {
                this.salesmanId = salesmanId;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAircraftEquippedWith() {
                return aircraftEquippedWith;
            }

            public void setAircraftEquippedWith(String aircraftEquippedWith) {
                this.aircraftEquippedWith = aircraftEquippedWith;
            }

            public String getBusEquippedWith() {
                return busEquippedWith;
            }

            public void setBusEquippedWith(String busEquippedWith) {
                this.busEquippedWith = busEquippedWith;
            }

            public String getBusSerialNumber() {
                return busSerialNumber;
            }

            public void setBusSerialNumber(String busSerialNumber) {
                this.busSerialNumber = busSerialNumber;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public String getDemoTime() {
                return demoTime;
            }

            public void setDemoTime(String demoTime) {
                this.demoTime = demoTime;
            }

            public String getEquippedWith() {
                return equippedWith;
            }

            public void setEquippedWith(String equippedWith) {
                this.equippedWith = equippedWith;
            }

            public String getFlyName() {
                return flyName;
            }

            public void setFlyName(String flyName) {
                this.flyName = flyName;
            }

            public String getFlySerialNumber() {
                return flySerialNumber;
            }

            public void setFlySerialNumber(String flySerialNumber) {
                this.flySerialNumber = flySerialNumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getOtherEquippedWith() {
                return otherEquippedWith;
            }

            public void setOtherEquippedWith(String otherEquippedWith) {
                this.otherEquippedWith = otherEquippedWith;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getWatchingPeople() {
                return watchingPeople;
            }

            public void setWatchingPeople(String watchingPeople) {
                this.watchingPeople = watchingPeople;
            }
        }
    }
}
