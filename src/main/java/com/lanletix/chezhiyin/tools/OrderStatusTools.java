/*
 * Translates between the backend's pair of status strings, payStatus and deliveryStatus, and the
 * app's integer order codes 1 to 9. getOrderStatus turns a pair from the server into an app code.
 * changeOrderStatus turns an app code back into a pair.
 */
package com.lanletix.chezhiyin.tools;

/**
 *
 * 订单状态的对应关系
 * */
public class OrderStatusTools {

    /**
     * 订单未支付
     * */
    public static final int ORDER_STATUS_NOT_PAY = 1;
    /**
     * getOrderStatus returns 0 for any pair it does not recognize, and no constant uses 0, so 0
     * marks an unknown state.
     */
    public static final int ORDER_STATUS_NOT_POST = 2;
    public static final int ORDER_STATUS_NOT_GET = 3;
    public static final int ORDER_STATUS_NOT_COMMENT = 4;
    public static final int ORDER_STATUS_FINISH = 5;
    public static final int ORDER_STATUS_REFUNDING = 6;
    public static final int ORDER_STATUS_WASHER_GET_ORDER = 7;
    public static final int ORDER_STATUS_REFUND_SUCCESS = 8;
    public static final int ORDER_STATUS_NOT_GET_ORDER = 9;

    /**
     * @param payStatus
     * @param deliveryStatus
     * @return  根据后台返回的订单状态 返回APP所对应的类型
     */
    public static int getOrderStatus(String payStatus, String deliveryStatus){
        // deliveryStatus "0" is checked before payStatus, so it wins over every payStatus but the
        // refund ones. For example, ("3", "0") gives ORDER_STATUS_NOT_GET_ORDER.
        if("0".equals(deliveryStatus) && !"1".equals(payStatus) && !"2".equals(payStatus)){
            // Reached only when payStatus is not one of the refund values "1" or "2".
            return ORDER_STATUS_NOT_GET_ORDER;
        }
        // The deliveryStatus "0" case has already returned, so here ("0", "2") gives NOT_PAY.
        if("0".equals(payStatus)){
            return ORDER_STATUS_NOT_PAY;
        }else if("3".equals(payStatus)){
            if("2".equals(deliveryStatus)){
                return ORDER_STATUS_NOT_POST;
            }else if("4".equals(deliveryStatus)){
                return ORDER_STATUS_NOT_GET;
            }else if("3".equals(deliveryStatus)){
                return ORDER_STATUS_NOT_COMMENT;
            }else if("10".equals(deliveryStatus)){
                return ORDER_STATUS_FINISH;
            }else if("11".equals(deliveryStatus)){
                return ORDER_STATUS_WASHER_GET_ORDER;
            }
        } else if("1".equals(payStatus)){
            return ORDER_STATUS_REFUNDING;
        }else if("2".equals(payStatus)){
            return ORDER_STATUS_REFUND_SUCCESS;
        }
        // A null argument makes every literal equals check false, so (null, null) returns 0.
        return 0;
    }

    /**
     * Returns {payStatus, deliveryStatus}. NOT_PAY, NOT_GET_ORDER and unknown values all give
     * {"0", "0"}, which getOrderStatus maps back to NOT_GET_ORDER. The refund states keep
     * deliveryStatus "0" and map back to themselves.
     */
    public static String[] changeOrderStatus(int orderStatus){
        // These defaults are returned unchanged for NOT_PAY, NOT_GET_ORDER and any unmatched code.
        String payStatus = "0";
        String deliveryStatus = "0";

        if(ORDER_STATUS_NOT_POST == orderStatus){
            payStatus = "3";
            deliveryStatus = "2";
        }else if(ORDER_STATUS_NOT_GET == orderStatus){
            payStatus = "3";
            deliveryStatus = "4";
        }else if(ORDER_STATUS_NOT_COMMENT == orderStatus){
            payStatus = "3";
            deliveryStatus = "3";
        }else if(ORDER_STATUS_FINISH == orderStatus){
            payStatus = "3";
            deliveryStatus = "10";
        }else if(ORDER_STATUS_WASHER_GET_ORDER == orderStatus){
            payStatus = "3";
            deliveryStatus = "11";
        }else if(ORDER_STATUS_REFUNDING == orderStatus){
            // deliveryStatus stays "0" here and in the refund-success branch below.
            payStatus = "1";
        }else if(ORDER_STATUS_REFUND_SUCCESS == orderStatus){
            payStatus = "2";
        }
        return new String[]{payStatus, deliveryStatus};
    }

}
