package com.garleria.base.aar.base.http;

import java.io.Serializable;

/**
 * Response headers the backend may put in the {@link Root} envelope.
 */
public class HeadersBean implements Serializable {
    public String token;
}
