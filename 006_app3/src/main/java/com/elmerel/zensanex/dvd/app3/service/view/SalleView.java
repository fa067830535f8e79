package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Lazily created Spring view whose inherited transform methods render XML with the
 * SalleResults.xsl stylesheet, resolved under the transforms directory, and add nothing beyond
 * fixing that path.
 */
@Lazy
@Component
public class SalleView extends AbstractZensanexTransformView {

    /**
     * Constructor.
     *
     * @param simpleResourceTransformer
     */
    @Autowired
    public SalleView(  SimpleResourceTransformer simpleResourceTransformer) {
        super(simpleResourceTransformer);
        setXslPath("/SalleResults.xsl");
    }
}
