package com.sankuai.waimai.router.common;

/** Stand-in for WMRouter's IUriAnnotationInit: a generated route table fills the handler. */
public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
