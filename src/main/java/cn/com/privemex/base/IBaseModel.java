package cn.com.privemex.base;

/**
 * Description:M层注册接口(可扩展方法)
 */

public interface IBaseModel {
}
