/*
 * Holds a server reply about one large customer: a message, a numeric error code, and a datas
 * wrapper around a single bigCustomers record. Field names match the keys of the sample reply in
 * the comments below, including the snake_case keys of the inner record. Each toString embeds the
 * nested object's toString, so printing the outer bean shows the whole tree.
 */
package com.alnelio.bean;

public class BigCustomerMyBean {

    /**
     * datas : {"bigCustomers":{"partner_detailed_address":"","big_institutions_name":"","partner_address":"","province":"浙江","partner_name":"客户名称","partner_headUrl":"","partner_phone":"手机联系"}}
     * info : 成功!
     * errorCode : 0
     */

    private String info;
    /**
     * The sample pairs 0 with the info 成功!; an int also reads 0 when never set, so an absent code
     * looks the same as that value.
     */
    private int errorCode;
    /**
     * Null until set, and getDatas returns it as is, so callers must check it before reading
     * bigCustomers.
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

    @Override
    public String toString() {
        // Prints the text null for datas when it is unset instead of throwing.
        return "BigCustomerMyBean{" +
                "info='" + info + '\'' +
                ", errorCode=" + errorCode +
                ", datas=" + datas +
                '}';
    }

    /**
     * Mirrors the reply's datas object and holds only the bigCustomers record.
     */
    public static class DatasBean {
        @Override
        public String toString() {
            return "DatasBean{" +
                    "bigCustomers=" + bigCustomers +
                    '}';
        }

        /**
         * bigCustomers : {"partner_detailed_address":"","big_institutions_name":"","partner_address":"","province":"浙江","partner_name":"客户名称","partner_headUrl":"","partner_phone":"手机联系"}
         */

        private BigCustomersBean bigCustomers;

        public BigCustomersBean getBigCustomers() {
            return bigCustomers;
        }

        public void setBigCustomers(BigCustomersBean bigCustomers) {
            this.bigCustomers = bigCustomers;
        }

        /**
         * One customer record of seven strings; as in the sample, address and image fields may
         * arrive as empty strings rather than null.
         */
        public static class BigCustomersBean {
            @Override
            public String toString() {
                // Prints the fields in a different order from their declarations, with
                // big_institutions_name last.
                return "BigCustomersBean{" +
                        "partner_detailed_address='" + partner_detailed_address + '\'' +
                        ", partner_address='" + partner_address + '\'' +
                        ", province='" + province + '\'' +
                        ", partner_name='" + partner_name + '\'' +
                        ", partner_headUrl='" + partner_headUrl + '\'' +
                        ", partner_phone='" + partner_phone + '\'' +
                        ", big_institutions_name='" + big_institutions_name + '\'' +
                        '}';
            }

            /**
             * partner_detailed_address : 客户详细地址
             * partner_address : 客户地址
             * province : 浙江
             * partner_name : 客户名称
             * partner_headUrl : 客户适配图片
             * partner_phone : 手机联系
             * big_institutions_name : 大客户机构名称
             */


            private String partner_detailed_address;
            /**
             * Every field keeps the exact spelling of its key in the sample reply, underscores and
             * mixed case included; renaming one breaks that match.
             */
            private String partner_address;
            private String province;
            private String partner_name;
            private String partner_headUrl;
            private String partner_phone;
            private String big_institutions_name;

            /**
             * The accessors keep the underscores too, so property names derived from them match
             * the field names.
             */
            public String getPartner_detailed_address() {
                return partner_detailed_address;
            }

            public void setPartner_detailed_address(String partner_detailed_address) {
                this.partner_detailed_address = partner_detailed_address;
            }

            public String getPartner_address() {
                return partner_address;
            }

            public void setPartner_address(String partner_address) {
                this.partner_address = partner_address;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getPartner_name() {
                return partner_name;
            }

            public void setPartner_name(String partner_name) {
                this.partner_name = partner_name;
            }

            public String getPartner_headUrl() {
                return partner_headUrl;
            }

            public void setPartner_headUrl(String partner_headUrl) {
                this.partner_headUrl = partner_headUrl;
            }

            public String getPartner_phone() {
                return partner_phone;
            }

            public void setPartner_phone(String partner_phone) {
                this.partner_phone = partner_phone;
            }

            public String getBig_institutions_name() {
                return big_institutions_name;
            }

            public void setBig_institutions_name(String big_institutions_name) {
                this.big_institutions_name = big_institutions_name;
            }
        }
    }
}
