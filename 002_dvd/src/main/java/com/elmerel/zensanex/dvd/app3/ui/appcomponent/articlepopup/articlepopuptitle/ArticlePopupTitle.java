/*
 * Prepares an article title for the popup and sizes its font by the title's length. initContent
 * first upper-cases the text of each span with class "pc" and then reverts entities with initPC.
 * It then measures the tag-free text with Jsoup, picks a base size of 30, 28 or 26, scales that
 * size by 0.8 and hands the content to TitlePanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.TitlePanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.util.RevertEntity;

import java.util.Locale;

import org.jsoup.Jsoup;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value="prototype")
public class ArticlePopupTitle extends TitlePanel
{

	public ArticlePopupTitle()
	{
		// Starting font at the full base size of 30; initContent replaces it with the scaled size
		// before any content is shown through it.
		getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 30));
	}
	@Override
	public void initContent(String content)
	{
		content = initPC(content);
		// Length counts only the visible text Jsoup extracts, so markup such as the pc spans does
		// not push a title into a smaller size.
		int length = Jsoup.parse(content).text().length();
		
		int fontSize = 30;
		// For example, 60 visible characters fall in the 50–79 band and get 28, which the scaling
		// below turns into 22.
		if (length < 50)
		{
			fontSize = 30;
		}
		else if (length < 80)
		{
			fontSize = 28;
		}
		else
		{
			fontSize = 26;
		}
		// The cast truncates the product: 30 gives 24, 28 gives 22 (from 22.4) and 26 gives 20
		// (from 20.8).
		getTitle().setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, (int) (fontSize * 0.8)));
		// The superclass receives the already transformed content, after the font is set.
		super.initContent(content);
	}

	// Upper-cases (French locale) the text of every <span class="pc"> element, then reverts HTML entities
	private String initPC(String s)
	{
		String tagStart = "<span class=\"pc\">";
		String tagEnd = "</span>";
		// Each pass resumes the search at ce, the closing tag of the span just handled, so that
		// span's own content is not scanned again.
		for (int p = s.indexOf(tagStart), ce; p >= 0; p = s.indexOf(tagStart, ce))
		{
			// cs is the first character of the span's content, right after the opening tag.
			int cs = p + tagStart.length();
			ce = s.indexOf(tagEnd, cs);
			String c = s.substring(cs, ce);
			c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
			s = s.substring(0, cs) + c + s.substring(ce);
		}
		// revertEntityHtml runs once on the whole string, after all spans are processed.
		return RevertEntity.revertEntityHtml(s);
	}
}
