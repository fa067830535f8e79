<?xml version="1.0" encoding="UTF-8"?>
<!-- The articles of a room topic (SallesHtmlProvider): <results><resultstitle/><content><result id="">
     <title/><authors/><snippet/></result>...</content></results>. An article opens through its room. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>
	<xsl:param name="protocolName"/>

	<xsl:template match="/results">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="results">
				<div class="breadcrumb"><xsl:value-of select="resultstitle"/></div>
				<ul>
					<xsl:for-each select="content/result">
						<li>
							<a href="/{$protocolName}/nochangeControlPanel/?pagetype=LOADARTICLES&amp;nref={@id}"><b><xsl:value-of select="title"/></b></a>
							<xsl:text> </xsl:text><i><xsl:value-of select="authors"/></i>
							<p><xsl:value-of select="snippet"/></p>
						</li>
					</xsl:for-each>
				</ul>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
