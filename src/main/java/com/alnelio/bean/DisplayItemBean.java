/*
 * Mutable data holder for a three-level structure. The outer object carries an info text, an int
 * errorCode and a DatasBean, and DatasBean wraps one DemoMapBean with sixteen String fields. The
 * accessors only store and return references, so nothing is parsed, checked or copied, and a value
 * that is set comes back as the same object. Unset references read back as null and errorCode
 * reads back as 0, so callers must null-check datas and then demoMap. DemoMapBean is the only one
 * of the three classes that overrides toString, and it gives a one-line dump for logging.
 */
package com.alnelio.bean;

public class DisplayItemBean {


    private String info;
    /**
     * This is a primitive int, so an object whose errorCode was never set reads 0 and cannot be
     * told apart from an explicit 0.
     */
    private int errorCode;
    /**
     * This is the only link to the nested payload, and it stays null unless assigned.
     */
    private DatasBean datas;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * This is a static nested class, so it can be created without a DisplayItemBean instance; it
     * only gives access to one DemoMapBean.
     */
    public static class DatasBean {


        private DemoMapBean demoMap;

        /**
         * Returns the stored DemoMapBean or null; DatasBean supplies no default.
         */
        public DemoMapBean getDemoMap() {
            return demoMap;
        }

        public void setDemoMap(DemoMapBean demoMap) {
            this.demoMap = demoMap;
        }

        /**
         * Holds sixteen String fields. Time values such as demoTime and creationTime stay raw
         * text, so any ordering or date arithmetic has to parse them first.
         */
        public static class DemoMapBean {

          /**
           * This field is declared apart from the others, and it is the only one that does not
           * appear in toString below.
           */
          private String checkNote;

            public String getCheckNote() {
                return checkNote;
            }

            public void setCheckNote(String checkNote) {
                this.checkNote = checkNote;
            }

            /**
             * The field and its accessors use the upper-case name ID, which gives getID and setID
             * rather than getId.
             */
            private String ID;
            private String name;
            private String address;
            private String demoTime;
            private String creationTime;
            private String state;
            private String note;
            private String watchingPeople;
            private String equippedWith;
            private String aircraftEquippedWith;
            private String busEquippedWith;
            private String otherEquippedWith;
            private String flyName; //飞机名称
            private String flySerialNumber; //飞机序列号
            private String busSerialNumber; //总机序列号

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDemoTime() {
                return demoTime;
            }

            public void setDemoTime(String demoTime) {
                this.demoTime = demoTime;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getWatchingPeople() {
                return watchingPeople;
            }

            public void setWatchingPeople(String watchingPeople) {
                this.watchingPeople = watchingPeople;
            }

            public String getEquippedWith() {
                return equippedWith;
            }

            public void setEquippedWith(String equippedWith) {
                this.equippedWith = equippedWith;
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

            public String getOtherEquippedWith() {
                return otherEquippedWith;
            }

            public void setOtherEquippedWith(String otherEquippedWith) {
                this.otherEquippedWith = otherEquippedWith;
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

            public String getBusSerialNumber() {
                return busSerialNumber;
            }

            public void setBusSerialNumber(String busSerialNumber) {
                this.busSerialNumber = busSerialNumber;
            }

            @Override
            public String toString() {
                // Builds name='value' pairs in declaration order for the fifteen fields from ID to
                // busSerialNumber, and string concatenation turns a null field into the text null
                // inside the quotes. For example, with ID set to 7, name set to A and the rest
                // unset, the text starts DemoMapBean{ID='7', name='A', address='null'. A new field
                // shows up here only if it is added to this chain.
                return "DemoMapBean{" +
                            "ID='" + ID + '\'' +
                            ", name='" + name + '\'' +
                            ", address='" + address + '\'' +
                            ", demoTime='" + demoTime + '\'' +
                            ", creationTime='" + creationTime + '\'' +
                            ", state='" + state + '\'' +
                            ", note='" + note + '\'' +
                            ", watchingPeople='" + watchingPeople + '\'' +
                            ", equippedWith='" + equippedWith + '\'' +
                            ", aircraftEquippedWith='" + aircraftEquippedWith + '\'' +
                            ", busEquippedWith='" + busEquippedWith + '\'' +
                            ", otherEquippedWith='" + otherEquippedWith + '\'' +
                            ", flyName='" + flyName + '\'' +
                            ", flySerialNumber='" + flySerialNumber + '\'' +
                            ", busSerialNumber='" + busSerialNumber + '\'' +
                            '}';
                }
            }


        }
    }
