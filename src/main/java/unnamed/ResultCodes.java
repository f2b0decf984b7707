/*
 * Integer constants named after their own values, used as result or event codes;
 * DashMediaPresenter posts RESULT_10004 on the event bus after its delete queue has been fully
 * drained.
 */
package unnamed;

public class ResultCodes {
    public static final int RESULT_10003 = 10003;
    public static final int RESULT_10004 = 10004;
    public static final int RESULT_10005 = 10005;
    public static final int RESULT_10006 = 10006;
    public static final int RESULT_10007 = 10007;
    public static final int RESULT_10008 = 10008;
    public static final int RESULT_10009 = 10009;
    public static final int RESULT_10010 = 10010;
    public static final int RESULT_10001 = 10001;
    public static final int RESULT_10002 = 10002;
    public static final int RESULT_65533 = 65533;
    public static final int RESULT_9001 = 9001;
    public static final int RESULT_9002 = 9002;
    public static final int RESULT_9003 = 9003;
    public static final int RESULT_9004 = 9004;
    public static final int RESULT_65535 = 65535;
    public static final int RESULT_10086 = 10086;
    public static final int RESULT_2020 = 2020;
    public static final int RESULT_2021 = 2021;

}
