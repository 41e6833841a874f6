/*
 * Response listing File4Json.FileInfo entries in data; its implicit constructor needs a
 * no-argument BaseBeanMy constructor.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class PostFile4Json extends BaseBeanMy {
    public List<File4Json.FileInfo> data;
}
