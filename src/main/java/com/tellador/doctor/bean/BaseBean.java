package com.tellador.doctor.bean;

/**
 * 不读取内容的回复
 */
public class BaseBean {
}
