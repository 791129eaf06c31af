package com.tellador.doctor.bean;

/**
 * 找回密码的回复，内容不读取
 */
public class ForgetBean {
}
