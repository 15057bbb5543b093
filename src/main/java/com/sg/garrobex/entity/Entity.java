package com.sg.garrobex.entity;

/**
 * 信息实体接口，统一信息格式
 */
public interface Entity {

}
