/*
 * Lazily created Spring view that renders XML through its inherited transform methods with
 * articleList.xsl, the same stylesheet ArticleListView sets, and adds no behavior of its own.
 */
package com.elmerel.zensanex.dvd.app3.service.view;

import com.elmerel.zensanex.dvd.app3.util.data.xml.SimpleResourceTransformer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class CommonView  extends AbstractZensanexTransformView {


    /**
     * Constructor.
     *
     * @param simpleResourceTransformer
     */
    @Autowired
    public CommonView(  SimpleResourceTransformer simpleResourceTransformer) {

        super(simpleResourceTransformer);
        setXslPath("/articleList.xsl");
    }


}
