package com.brivomex.fashionshow.publicaudience.model.request;

/**
 * A request model: its @Expose fields are the parameters, getCmd() the path of its command
 * (a constant of data.API, relative to the API host).
 */
public interface IHttpApi {
    String getCmd();
}
