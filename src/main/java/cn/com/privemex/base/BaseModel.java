package cn.com.privemex.base;

/**
 * Description:所有Model继承此类
 */

public abstract class BaseModel {

}
