<?xml version="1.0" encoding="UTF-8"?>
<!-- Search results (simple search, expert search, index entries): the title of the list, then each
     result with its authors and snippet, linked back to the protocol that made the list. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>
	<xsl:param name="protocolName" select="'resultant'"/>
	<xsl:param name="resulttype"/>

	<xsl:template match="/results">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<title><xsl:value-of select="resultstitle"/></title>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="results">
				<h2><xsl:value-of select="resultstitle"/></h2>
				<xsl:for-each select="content/result[@id]">
					<div class="result">
						<a href="/{$protocolName}/nochangeControlPanel/?nref={@id}&amp;type={@type}&amp;resulttype={$resulttype}"><xsl:value-of select="title"/></a>
						<xsl:if test="normalize-space(authors)">
							<span class="authors"><xsl:text> </xsl:text><xsl:value-of select="authors"/></span>
						</xsl:if>
						<p><xsl:value-of select="snippet"/></p>
					</div>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
