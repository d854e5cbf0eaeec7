package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the Tencent X5 SDK's SslError (stubs/sdk, not the vendor's code): the certificate error
 * the system core reported. The app only refuses the page, so nothing of it is read.
 */
public interface SslError {
}
