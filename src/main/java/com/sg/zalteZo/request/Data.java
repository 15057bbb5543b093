package com.sg.zalteZo.request;

/**
 * 请求数据结构
 */
public interface Data {
}
