/*
 * Holds the login reply: errorCode, info and, under datas, a loginSuccess block with a token, the
 * accountId, a type text and the hasPw flag. NetWorkManager parses loginIn replies into it and
 * loginPw replies into its empty subclass LoginPwBean, so both login paths share this shape.
 */
package com.alnelio.bean;

public class LoginBean {
    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private LoginSuccessBean loginSuccess;

        public LoginSuccessBean getLoginSuccess() {
            return loginSuccess;
        }

        public static class LoginSuccessBean {
            private String token;
            private String accountId;
            private String type;
            /**
             * Stays false when nothing sets it.
             */
            private boolean hasPw;

            public String getToken() {
                return token;
            }

            public String getAccountId() {
                return accountId;
            }

            public String getType() {
                return type;
            }

            public boolean isHasPw() {
                return hasPw;
            }
        }
    }
}
