package com.alnelio.bean;

/**
 * The password login's answer: the same as the SMS-code login's.
 */
public class LoginPwBean extends LoginBean {
}
