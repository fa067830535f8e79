package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Lazily created Spring view whose inherited transform methods render XML with the styles.xsl
 * stylesheet and add nothing beyond fixing that path.
 */
@Lazy
@Component
public class StyleView  extends AbstractZensanexTransformView {

    @Autowired
    public StyleView(  SimpleResourceTransformer simpleResourceTransformer) {
        super(simpleResourceTransformer);
        setXslPath("/styles.xsl");
    }

}
