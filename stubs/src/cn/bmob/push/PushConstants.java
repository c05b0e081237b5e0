/* Stand-in for the Bmob push SDK's constants: the broadcast action and its message extra. */
package cn.bmob.push;

public class PushConstants {
    public static final String ACTION_MESSAGE = "cn.bmob.push.ACTION_MESSAGE";
    public static final String EXTRA_PUSH_MESSAGE_STRING = "cn.bmob.push.EXTRA_PUSH_MESSAGE_STRING";
}
