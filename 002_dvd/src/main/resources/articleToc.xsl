<?xml version="1.0" encoding="UTF-8"?>
<!-- The table of contents of an article (toc), put at the top of the printed article: the sections
     nested by level. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>

	<xsl:template match="/toc">
		<ul class="toc"><xsl:apply-templates select="section"/></ul>
	</xsl:template>

	<xsl:template match="section">
		<li class="level{level}">
			<xsl:value-of select="title"/>
			<xsl:if test="section">
				<ul><xsl:apply-templates select="section"/></ul>
			</xsl:if>
		</li>
	</xsl:template>
</xsl:stylesheet>
