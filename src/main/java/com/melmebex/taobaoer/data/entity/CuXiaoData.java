package com.melmebex.taobaoer.data.entity;

/**
 * The promotion configuration; UserApi.configCuxiao, which would fill it, is empty.
 */
public class CuXiaoData {
}
