/*
 * Lazily created Spring view whose inherited transform methods render XML with the articleToc.xsl
 * stylesheet and add nothing beyond fixing that path.
 */
package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class ArticleTocView extends AbstractZensanexTransformView {

    @Autowired
    public ArticleTocView(  SimpleResourceTransformer simpleResourceTransformer) {
        super(simpleResourceTransformer);
        setXslPath("/articleToc.xsl");
    }

}
