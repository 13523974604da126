/*
 * Section-list entry. The first constructor makes a header row with text, and the second makes a
 * content row wrapping one GetTakeoutList.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PresentRecord extends SectionEntity<GetTakeoutList>{
    public PresentRecord(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PresentRecord(GetTakeoutList t) {
        super(t);
    }
}
