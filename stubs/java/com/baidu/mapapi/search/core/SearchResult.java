// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.SearchResult): base of search
// results, with the public error code the app compares against ERRORNO.NO_ERROR.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
