package com.zennelia.developer.adpter;

/**
 * Adapter显示的数据实体的父接口
 */
public interface SmartAttribute {
	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(Object data);
	/**
	 * 返回数据
	 * @return Object数据类型
	 */
	public Object getData();
	/**
	 * 设置DataType
	 * @param dataType
	 */
	public void setDataType(int dataType);
	/**
	 * 返回DataType
	 * @return DataType
	 */
	public int getDataType();
}
