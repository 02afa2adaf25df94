package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in for Ipaynow's payment answer: the codes the plug-in reads.
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
}
