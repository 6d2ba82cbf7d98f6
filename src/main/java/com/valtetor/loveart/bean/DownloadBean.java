package com.valtetor.loveart.bean;

/**
 * A downloaded file; only used as a list element type.
 */
public class DownloadBean {
}
