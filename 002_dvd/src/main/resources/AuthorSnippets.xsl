<?xml version="1.0" encoding="UTF-8"?>
<!-- The articles of one author (author browse, heritage): the author's name and description, then
     each article with its snippet, opened in the article panel through the calling protocol. A
     heritage author's page also links the author's biography, opened in the article popup. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>
	<xsl:param name="protocolName" select="'author'"/>
	<xsl:param name="authorId"/>

	<xsl:template match="/results">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<title><xsl:value-of select="resultstitle"/></title>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="results">
				<h2><xsl:value-of select="resultstitle"/></h2>
				<p class="desc"><xsl:value-of select="desc"/></p>
				<xsl:if test="$protocolName = 'heritage'">
					<p><a href="/heritage/nochangeControlPanel/?authorId={$authorId}&amp;pagetype=BIOGRAPHY">Biographie</a></p>
				</xsl:if>
				<xsl:for-each select="content/result[@id]">
					<div class="result">
						<a href="/{$protocolName}/nochangeControlPanel/?pagetype=LOADARTICLES&amp;nref={@id}"><xsl:value-of select="title"/></a>
						<p><xsl:value-of select="snippet"/></p>
					</div>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
