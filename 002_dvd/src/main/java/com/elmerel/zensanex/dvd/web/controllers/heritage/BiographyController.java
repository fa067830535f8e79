/*
 * Serves GET /biography/{controlPanel}. It first sets up the injected biography control panel with
 * the optional authorId. It then asks the ApplicationFrame singleton to show the panel named in
 * the path. Last, it replies with the heritage browse home page as UTF-8 encoded HTML.
 */
package com.elmerel.zensanex.dvd.web.controllers.heritage;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.author.BiographyControlPanel;
import com.elmerel.zensanex.dvd.web.controllers.EUBaseController;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BiographyController extends EUBaseController {

	@Inject
	private BiographyControlPanel biographyControlPanel;

	@ResponseBody
	@RequestMapping(value = "/biography/{controlPanel}", method = RequestMethod.GET)
	public ResponseEntity<byte[]> onOpenHeritage(@PathVariable String controlPanel,
			@RequestParam(required = false) String authorId) throws UnsupportedEncodingException {
		
		// Runs before showControlPanel, so the panel is set up for the author before the frame
		// switches panels; authorId is optional and may arrive as null.
		biographyControlPanel.init(authorId);
		ApplicationFrame.getInstance().showControlPanel(controlPanel);

		byte[] utf8Bytes = getStaticView("/homepages/heritageBrowseHome.html").getBytes("UTF8");
		HttpHeaders responseHeaders = new HttpHeaders();
		responseHeaders.setContentType(MediaType.TEXT_HTML);
		// The reply uses status 201 CREATED, as the other browse controllers do, with the page
		// bytes as the body.
		return new ResponseEntity<byte[]>(utf8Bytes, responseHeaders, HttpStatus.CREATED);
	}

}
