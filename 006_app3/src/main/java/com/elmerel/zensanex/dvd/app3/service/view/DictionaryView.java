package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Lazily created Spring view whose inherited transform methods render XML with the dictionary.xsl
 * stylesheet and add nothing beyond fixing that path.
 */
@Lazy
@Component
public class DictionaryView extends AbstractZensanexTransformView {

    @Autowired
    public DictionaryView(  SimpleResourceTransformer simpleResourceTransformer) {
        super(simpleResourceTransformer);
        setXslPath("/dictionary.xsl");

    }
}
